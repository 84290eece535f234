package com.overlay.transparent;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class TransparentActivity {
}
