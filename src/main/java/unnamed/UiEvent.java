/*
 * An immutable event record: the object that raised the event and a type code.
 */
package unnamed;

final class UiEvent {
   final Object source;
   final byte type;

   UiEvent(Object source, byte type) {
      this.source = source;
      this.type = type;
   }
}
