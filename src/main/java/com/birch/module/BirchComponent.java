package com.birch.module;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class BirchComponent {
}
