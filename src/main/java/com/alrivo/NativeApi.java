package com.alrivo;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class NativeApi {
}
