/*
 * Joins a name and a count, both kept as received text, into the list text; for example 药水 and 3
 * become 药水 x3.
 */
package unnamed;

/**
 * One line of the bag: an item's name and how many the player holds.
 */
final class ItemEntry extends BaseItem {
   private final String name;
   private final String count;

   ItemEntry(String name, String count) {
      this.name = name;
      this.count = count;
   }

   public String toString() {
      return this.name + " x" + this.count;
   }
}
