/*
 * Abstract float icon ad listener that keeps the placement id given at construction and returns it
 * through getPlacementId.
 */
package ad.baidu;

import com.dhcw.sdk.BDAdvanceFloatIconListener;

abstract class PlacementIconListener implements BDAdvanceFloatIconListener {
    private String placementId;

    public PlacementIconListener(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
