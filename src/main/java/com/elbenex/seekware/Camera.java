package com.elbenex.seekware;

import android.content.Context;
import android.graphics.PointF;

/**
 * Base of SeekCamera: the camera's kind, its state and the rules for moving between states.
 */
public abstract class Camera {
    /**
     * Read by the SDK's own classes (connections, image processing, capture session) for strings
     * and files.
     */
    protected final Context context;
    protected State state;
    private final Type type;

    Camera(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public State getCurrentState() {
        return state;
    }

    /**
     * @return null when the camera may move from its current state to {@code target}, otherwise
     * the exception to report.
     */
    Exception checkStateTransition(State target) {
        boolean allowed;
        switch (target) {
            case OPENED:
                allowed = state == State.INITIALIZED;
                break;
            case STARTED:
                allowed = state == State.OPENED || state == State.STOPPED;
                break;
            case STOPPED:
                allowed = state == State.STARTED;
                break;
            case CLOSED:
                // A camera whose open() failed is still INITIALIZED and can be closed on detach.
                allowed = state == State.INITIALIZED || state == State.OPENED || state == State.STOPPED;
                break;
            default:
                allowed = false;
        }
        return allowed ? null : new IllegalStateException(type + " camera cannot go from " + state + " to " + target);
    }

    public abstract void open();

    public abstract void close();

    public abstract void start();

    public abstract void stop();

    public abstract PointF getFieldOfView();

    public enum Type {
        SIMULATED, USB, SPI
    }

    /**
     * Ordered like a lifecycle: CLOSED is the end, and a stopped camera is still open, so STOPPED
     * and STARTED both count as at least OPENED.
     */
    public enum State {
        CLOSED, INITIALIZED, OPENED, STOPPED, STARTED;

        public boolean isAtLeast(State other) {
            return compareTo(other) >= 0;
        }
    }
}
