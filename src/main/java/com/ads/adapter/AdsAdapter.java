package com.ads.adapter;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class AdsAdapter {
}
