package com.dordetro.sdk;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Loads an ad from the given ad networks in order, moving on to the next one on error.
 */
public class MagnetMediationBuilder {

    private static List<IMagnetMediationAdParent> adParents = null;
    private static List<IMagnetMediationAdParent> fallbackAdParents = null;
    protected static String placementId;

    /**
     * Static, so every builder shares one position; it is not reset on success, so the next load
     * starts at the network that last loaded.
     */
    private static int adParentIndex = 0; // Used to keep track of our ad networks
    private Context context;
    private ViewGroup adContainer;
    private IMagnetMediationAdListener adListener;

    private MagnetMediationBuilder(){
    }

    /**
     *  Create a mediation builder for each placementId
     * @param placementId The unique Id string for your placement
     */
    public MagnetMediationBuilder(List<IMagnetMediationAdParent> parents, String placementId, IMagnetMediationAdListener _adListener) {
        this.placementId = placementId;
        this.adListener = _adListener;
        this.adParents = parents;
    }

    private void loadNextAd() {
        // An empty list gets no listener callback.
        if (adParents.size() == 0 || adParentIndex >= adParents.size()) {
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
                }
                // Sent for every failed network, even when another is tried, and only after that
                // next load has started.
                adListener.onError(placementId, errorMessage);
            }
            @Override
            public void onLoad(String message) {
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
