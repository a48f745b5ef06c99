package com.alrebex.flowicon.manager.internal;

/** The state of one unit's flow icon window. */
public class FlowUnit {
    public final String unitId;
    private boolean created;
    private boolean showing;
    /**
     * True from the first move past the touch slop until the finger lifts. While it is true,
     * lifting the finger is not a click.
     */
    private boolean dragging;
    private boolean clicked;
    private boolean closed;

    public FlowUnit(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** Once dismissed, the unit's window is not shown again. */
    public boolean isClosed() {
        return closed;
    }

    /**
     * Set by dismiss. ParentFrameLayout then skips its first-show callback for this unit.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
