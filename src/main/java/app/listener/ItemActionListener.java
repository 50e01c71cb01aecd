package app.listener;

/**
 * Actions on a list row, each with the row's position and item. Lists call the edit action edit
 * or update: one action under two names.
 */
public interface ItemActionListener {
    void delete(int position, Object item);

    default void edit(int position, Object item) {
    }

    default void update(int position, Object item) {
        edit(position, item);
    }
}
