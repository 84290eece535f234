package com.interstitial.helper;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class InterstitialAdHelper {
}
