/*
 * Declares a tree node exposing its parent, type and item array.
 */
package data.tree;

import data.item.TreeItem;

public interface TreeNode {
	public TreeNode getParent();
	public Class<?> getType();
	public TreeItem[] getItems();
}
