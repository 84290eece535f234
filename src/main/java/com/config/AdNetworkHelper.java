package com.config;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class AdNetworkHelper {
}
