package com.juniper;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class JuniperComponent {
}
