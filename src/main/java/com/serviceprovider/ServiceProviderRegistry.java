package com.serviceprovider;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class ServiceProviderRegistry {
}
