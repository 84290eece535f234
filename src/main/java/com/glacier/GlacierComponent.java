package com.glacier;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class GlacierComponent {
}
