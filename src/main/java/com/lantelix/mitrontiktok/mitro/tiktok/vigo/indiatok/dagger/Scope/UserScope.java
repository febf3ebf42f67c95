/*
 * Declares a javax.inject scope annotation that ties injected objects to one shared lifetime.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Scope;

import javax.inject.Scope;

@Scope
public @interface UserScope {


}
