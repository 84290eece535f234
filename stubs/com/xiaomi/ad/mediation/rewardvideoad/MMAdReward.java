// Stand-in for the ad SDK's reward value.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
