package com.dordetro.sdk;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Loads an ad from the given ad networks in order, moving on to the next one on error.
 */
public class MagnetMediationBuilder {

    private List<IMagnetMediationAdParent> adParents = null;
    private static List<IMagnetMediationAdParent> fallbackAdParents = null;
    protected String placementId;

    private int adParentIndex = 0; // Used to keep track of our ad networks
    private Context context;
    private ViewGroup adContainer;
    private IMagnetMediationAdListener adListener;

    private MagnetMediationBuilder(){
    }

    /**
     *  Create a mediation builder for each placementId
     * @param placementId The unique Id string for your placement
     */
    public MagnetMediationBuilder(List<IMagnetMediationAdParent> parents, String placementId, IMagnetMediationAdListener adListener) {
        this.placementId = placementId;
        this.adListener = adListener;
        this.adParents = parents;
    }

    private void loadNextAd() {
        if (adParents.size() == 0 || adParentIndex >= adParents.size()) {
            adListener.onError(placementId, "No ad network to load from");
            return;
        }
        adParents.get(adParentIndex).loadAd(context, adContainer, new IMagnetMediationAdListener() {
            @Override
            public void onError(String placementId, String errorMessage) {
                if(adParentIndex < adParents.size() - 1) {
                    adParentIndex++;
                    loadNextAd();
                } else {
                    // After the last network fails, the next load starts from the first again.
                    adParentIndex = 0;
                    adListener.onError(placementId, errorMessage);
                }
            }
            @Override
            public void onLoad(String message) {
                // The next load starts from the first network again.
                adParentIndex = 0;
                adListener.onLoad(message);

            }
        });
    }
    public void load(Context context, ViewGroup adContainer) {
        this.context = context;
        this.adContainer = adContainer;
        loadNextAd();
    }
}
