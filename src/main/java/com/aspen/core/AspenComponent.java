package com.aspen.core;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class AspenComponent {
}
