/*
 * Subtype of ClassNamesProvider that declares no members of its own.
 */
package com.mivorio.dev716526.app773243;

public interface ExtendedClassNamesProvider extends ClassNamesProvider { }
