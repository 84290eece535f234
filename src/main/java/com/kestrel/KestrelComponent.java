package com.kestrel;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class KestrelComponent {
}
