/*
 * Holds one list entry: the label that is displayed and the value passed to the pick listener
 * along with it.
 */
package unnamed;

public class SelectItem {
    public String value;
    public String label;
}
