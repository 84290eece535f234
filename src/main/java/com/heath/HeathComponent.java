package com.heath;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class HeathComponent {
}
