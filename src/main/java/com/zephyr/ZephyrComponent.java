package com.zephyr;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class ZephyrComponent {
}
