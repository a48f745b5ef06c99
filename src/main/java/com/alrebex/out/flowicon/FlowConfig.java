package com.alrebex.out.flowicon;

import kotlin.Pair;

/**
 * Where and how the flow icon window is placed: by percent of the screen (x, y from 0 to 100)
 * or, with customAbsoluteLocation, at absolute pixels; and who hears of its events.
 */
public class FlowConfig {
    /**
     * Fixed at construction: each config has exactly one listener.
     */
    private final RXFlowIconEventListener flowEventListener;
    public boolean immersionStatusBar;
    /**
     * Default: the left edge, halfway down the screen.
     */
    public Pair<Integer, Integer> percentLocation = new Pair<>(0, 50);
    public boolean customAbsoluteLocation;
    /**
     * Default: the top-left corner, in pixels.
     */
    public Pair<Integer, Integer> absoluteLocation = new Pair<>(0, 0);

    public FlowConfig(RXFlowIconEventListener flowEventListener) {
        this.flowEventListener = flowEventListener;
    }

    public RXFlowIconEventListener getFlowEventListener() {
        return flowEventListener;
    }
}
