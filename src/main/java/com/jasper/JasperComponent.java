package com.jasper;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class JasperComponent {
}
