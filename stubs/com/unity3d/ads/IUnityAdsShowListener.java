// Stand-in for the Unity Ads SDK's show listener; the app passes none.
package com.unity3d.ads;

/**
 * Unlike Unity's, this declares no callbacks.
 */
public interface IUnityAdsShowListener {
}
