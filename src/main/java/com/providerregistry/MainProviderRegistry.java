package com.providerregistry;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class MainProviderRegistry {
}
