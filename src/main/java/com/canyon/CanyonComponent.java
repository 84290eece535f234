package com.canyon;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class CanyonComponent {
}
