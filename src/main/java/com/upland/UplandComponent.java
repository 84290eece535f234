package com.upland;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class UplandComponent {
}
