package com.orchid;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class OrchidComponent {
}
