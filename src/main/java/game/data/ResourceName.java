/*
 * Wraps a resource name read as two dropped ints followed by a string; isEmpty and toString both
 * use that string as read.
 */
package game.data;

public class ResourceName {
    public String name;

    public ResourceName(main.rbrs.ByteReader reader) {
        reader.nextInt();
          reader.nextInt();
          this.name = reader.readString();
    }

    public boolean isEmpty() {
        return this.name.length() <= 0;
    }

    public String toString() {
        return this.name;
    }
}
