// Stand-in for an AppLovin MAX reward handed to the rewarded callback.
package com.applovin.mediation;

public class MaxReward {
}
