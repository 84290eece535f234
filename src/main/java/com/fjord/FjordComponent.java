package com.fjord;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class FjordComponent {
}
