/*
 * Pairs a label with a value; toString renders them as "<label>value", so label "hp" and value
 * "10" give "<hp>10".
 */
package unnamed;

public final class LabeledValue {
   public String value;
   public String label;

   public LabeledValue(String label, String value) {
      this.label = label;
      this.value = value;
   }

   public final String toString() {
      return "<" + this.label + ">" + this.value;
   }
}
