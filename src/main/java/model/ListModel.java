package model;

/**
 * Rows of a list: their number and the label of each.
 */
public interface ListModel {
	int getItemCount();

	String getItemLabel(int index);
}
