package com.ridge;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class RidgeComponent {
}
