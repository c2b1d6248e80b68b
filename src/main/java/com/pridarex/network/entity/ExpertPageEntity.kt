/*
 * Adds no members; it reuses PageEntity's unwrapping of a nested page list under its own type.
 */
package com.pridarex.network.entity

class ExpertPageEntity<T> : PageEntity<T>()
