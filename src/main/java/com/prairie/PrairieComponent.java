package com.prairie;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class PrairieComponent {
}
