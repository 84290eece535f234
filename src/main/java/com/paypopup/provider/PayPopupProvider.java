package com.paypopup.provider;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class PayPopupProvider {
}
