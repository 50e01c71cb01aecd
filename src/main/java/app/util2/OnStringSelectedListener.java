package app.util2;

/**
 * Told which string of a list was tapped.
 */
public interface OnStringSelectedListener {
    void onSelected(String item);
}
