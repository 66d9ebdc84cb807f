/*
 * A package-private, final subclass of GamesApi.ClientBase that adds no members.
 */
package games.service;

final class GamesClientStubA extends GamesApi.ClientBase {

    GamesClientStubA() {
    }

}
