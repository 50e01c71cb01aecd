package app.listener;

import com.telsavik.oneplace.data.model.packing.Packing;

/**
 * Actions on a packing row: delete and update carry the row position; divide, label preview and
 * label download carry only the packing.
 */
public interface PackingActionListener {
    void delete(int position, Object item);

    void update(int position, Object item);

    void onDivide(Packing item);

    void onPreviewLabel(Packing item);

    void onDownloadLabel(Packing item);
}
