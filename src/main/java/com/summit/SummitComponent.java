package com.summit;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class SummitComponent {
}
