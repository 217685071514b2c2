/*
 * Plain tree node holding layout data: a parent link, a child list, size hints, a fixed flag, four
 * edges, and a start/count range exposed through getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutNode {
  LayoutNode parent;
  int widthHint;
  int heightHint;
  boolean fixed;
  int left;
  int top;
  int right;
  int bottom;
  int[] values = null;
  int mode;
  int start = 0;
  int count = 0;
  List<LayoutNode> children = new ArrayList<>();

  public int getCount() {
    return this.count;
  }

  public int getStart() {
    return this.start;
  }
}
