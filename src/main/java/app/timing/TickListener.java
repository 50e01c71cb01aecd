/*
 * Callback interface that receives a single long tick value on each notification.
 */
package app.timing;

public interface TickListener {
    void onTick(long tick);
}
