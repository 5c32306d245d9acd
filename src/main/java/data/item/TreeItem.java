package data.item;

/** An item that a tree node holds (TreeNode.getItems). */
public interface TreeItem {
}
