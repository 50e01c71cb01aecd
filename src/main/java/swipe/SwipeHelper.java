/*
 * Extends ItemTouchHelper's callback so a swiped row stays shifted aside with its buttons drawn in
 * the uncovered gap, and the adapter is not told to remove it. On every swipe frame onChildDraw
 * asks the subclass for the row's buttons, scales the row's travel to their total width and draws
 * them; each button keeps its rectangle and the row's position. A touch listener on the list then
 * sends taps inside the open row through a gesture detector to those rectangles, and a touch
 * anywhere else redraws the row at rest. swipedPosition is the state all of these share.
 */
package swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row of the list uncovers buttons under it; a tap on a button reports the row's
 * position to the button's listener. A touch elsewhere puts the row back. The flag picks the
 * direction: true swipes left (buttons at the right end), false swipes right.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width of one button in dp; the constructor multiplies it by screen density, so 80 dp at
     * density 2.0 gives 160 px.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    private final boolean swipeLeft;
    private final int buttonWidth;
    /**
     * Buttons of the row drawn most recently; each swipe frame replaces the list, and the tap
     * detector scans it.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Adapter position of the open row, or -1 when no row is open.
     */
    private int swipedPosition = -1;

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /** Fills buttons with the buttons to show under the given row. */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buttons);

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView, boolean swipeLeft) {
        // 0 turns off dragging; the flag picks the single swipe direction.
        super(0, swipeLeft ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        this.recyclerView = recyclerView;
        this.swipeLeft = swipeLeft;
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Stops at the first button whose rectangle holds the tap, so at most one listener
                // fires.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // With no open row, touches go to the list as usual.
                if (swipedPosition < 0) {
                    return false;
                }
                RecyclerView.ViewHolder swiped = SwipeHelper.this.recyclerView.findViewHolderForAdapterPosition(swipedPosition);
                // The open row can be scrolled out of view and have no holder; the touch is then
                // ignored.
                if (swiped == null) {
                    return false;
                }
                View row = swiped.itemView;
                // Row bounds and event coordinates are both relative to the RecyclerView, so they
                // can be compared directly.
                Rect hit = new Rect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
                if (hit.contains((int) e.getX(), (int) e.getY())) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverSwipedItem();
                }
                // Always false, so the list and ItemTouchHelper still get every touch, including
                // the one that closed the row.
                return false;
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    private void recoverSwipedItem() {
        // The field is cleared first; notifyItemChanged then makes the adapter rebind the row so
        // it is drawn back in place.
        int position = swipedPosition;
        swipedPosition = -1;
        if (position >= 0 && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Drag is off, so no move is accepted.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Swiping a second row closes the one already open; swiping the same row again leaves it
        // open.
        if (swipedPosition != position) {
            recoverSwipedItem();
        }
        swipedPosition = position;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Half the buttons' total width as a fraction of the row width: two 160 px buttons on a
        // 1080 px row give 0.5 × 320 / 1080 ≈ 0.15. The list comes from the last drawn frame, so
        // with no buttons yet the threshold is 0; Math.max avoids dividing by zero for a row not
        // yet measured.
        return 0.5f * buttons.size() * buttonWidth / Math.max(1, viewHolder.itemView.getWidth());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A holder with no adapter position gets no buttons and no call to super, and no row
        // counts as open.
        if (position < 0) {
            swipedPosition = -1;
            return;
        }
        // Buttons are drawn only while swiping with a real offset; other states pass dX to super
        // unscaled.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            List<UnderlayButton> rowButtons = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, rowButtons);
            buttons = rowButtons;
            // The row slides only as far as its buttons are wide.
            translationX = dX * rowButtons.size() * buttonWidth / Math.max(1, itemView.getWidth());
            // A full left swipe on a 1080 px row with two 160 px buttons gives dX = -1080,
            // translationX = -1080 × 2 × 160 / 1080 = -320, so each button is 160 px wide.
            float width = Math.abs(translationX) / Math.max(1, rowButtons.size());
            // A left swipe opens a gap at the right end, which starts at right plus the negative
            // offset; a right swipe opens it from the left edge.
            float start = swipeLeft ? itemView.getRight() + translationX : itemView.getLeft();
            for (UnderlayButton button : rowButtons) {
                // A new rectangle each frame, with the row position that a later tap reports.
                button.onDraw(c, new RectF(start, itemView.getTop(), start + width, itemView.getBottom()), position);
                start += width;
            }
        }
        // super moves the row by the scaled offset, not by the finger's full dX.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /** A button under a row: its text, icon, colours and listener. */
    public static class UnderlayButton {
        private final String text;
        private final Drawable icon;
        private final int textColor;
        private final int backgroundColor;
        private final UnderlayButtonClickListener listener;
        /**
         * Null until the button is first drawn, so taps before that miss it.
         */
        private RectF clickRegion;
        private int position;

        public UnderlayButton(String text, Drawable icon, int textColor, int backgroundColor, UnderlayButtonClickListener listener) {
            this.text = text;
            this.icon = icon;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.listener = listener;
        }

        /**
         * Reports whether the tap fell inside the last drawn rectangle, so the caller can stop
         * searching.
         */
        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                listener.onClick(position);
                return true;
            }
            return false;
        }

        void onDraw(Canvas c, RectF rect, int position) {
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            c.drawRect(rect, paint);
            if (icon != null) {
                // Icon side is a third of the rectangle's shorter side, centred across, with its
                // bottom edge at the centre: a 160×120 rectangle gives 40 px, spanning centerY-40
                // to centerY.
                int size = (int) Math.min(rect.width(), rect.height()) / 3;
                int left = (int) (rect.centerX() - size / 2f);
                int top = (int) (rect.centerY() - size);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
            }
            paint.setColor(textColor);
            // A sixth of the height but at least 12 px, so a 120 px row gets 20 px text; the
            // baseline sits one text size below the centre, under the icon.
            paint.setTextSize(Math.max(12f, rect.height() / 6));
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, rect.centerX(), rect.centerY() + paint.getTextSize(), paint);
            // Stored after drawing so taps are tested against where the button appears now.
            this.clickRegion = rect;
            this.position = position;
        }
    }
}
