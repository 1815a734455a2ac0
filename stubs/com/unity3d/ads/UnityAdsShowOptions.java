// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: only the members that
// AdHelper calls. See UnityAds for how initialization, loads and shows answer.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
