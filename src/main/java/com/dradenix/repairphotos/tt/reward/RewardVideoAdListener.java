package com.dradenix.repairphotos.tt.reward;

/**
 * The reward video events that the screens react to (see RewardMagager).
 */
public interface RewardVideoAdListener {

    void onAdShow();

    /** The ad's download/landing bar was tapped. */
    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    /** The ad could not be loaded or played. */
    void onError();

    void onRewardVerify(boolean rewardVerify);
}
