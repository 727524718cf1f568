/*
 * Multi-tap text entry: repeated presses of one key cycle through the characters the key map lists
 * for it, and a timer ends the pending choice. handleKey returns 0 for an unmapped key or a null
 * map, 1 for a new character and 2 when the previous one was replaced. It then pushes the
 * candidate characters and the chosen index to the TextField. A key release, timer expiry or
 * single-character key stops composing and reports inputDone to the listener.
 */
package app.ui;

public final class MultiTapHandler implements event.TimerListener {
    input.KeyMap keyMap;
    int lastKey, index;
    private int timeout;
    private core.Timeout timer;
    private TextField item;
    private event.InputListener listener;

    public MultiTapHandler(String keys) {
        keyMap = input.KeyMap.parse(keys);
        lastKey = -1;
        index = 0;
        timeout = 1000;
        // The timer calls back onTimer on this handler when it expires.
        timer = new core.Timeout(32, this);
    }

    public final int handleKey(int keyCode, TextField item, event.InputListener listener) {
        this.item = item;
        this.listener = listener;
        int result = 0;
        if (keyMap != null) {
            int variants = keyMap.countChars(keyCode);
            if (variants > 0) {
                if (variants == 1) {
                    index = 0;
                    result = 1;
                    updateTimer(false);
                } else {
                    // Only the same key, pressed while the timer still runs, cycles; index wraps
                    // around. With 3 variants, index 2 goes back to 0.
                    if ((keyCode == lastKey) && timer.isActive()) {
                        if (index == variants - 1) index = 0;
                        else index++;
                        result = 2;
                    } else {
                        index = 0;
                        result = 1;
                    }
                    updateTimer(true);
                }
            }
        }
        // lastKey is stored even for unmapped keys, so a later press of a different key starts
        // again at index 0.
        lastKey = keyCode;
        if ((item != null) && (keyMap != null)) {
            item.setCandidates(keyMap.charsFor(lastKey));
            item.candidateIndex = index;
            item.invalidate();
        }
        return result;
    }

    public final void onRelease(int keyCode) {
        updateTimer(false);
    }

    /** The timeout commits the current character. */
    public final void onTimer(int id) {
        updateTimer(false);
    }

    private void updateTimer(boolean start) {
        if (start) {
            // Cancelling first restarts the full 1000 ms window on every press.
            timer.cancel();
            if (item != null) item.setComposing(true);
            timer.start(timeout);
        } else {
            timer.cancel();
            if (item != null) item.setComposing(false);
            if (listener != null) listener.inputDone(this, 1);
        }
    }
}
