/*
 * Part of the stand-in for the game's server: hands each request to the handler of its area by
 * command (the numbers of the client's model/Cmd.java and real/Service.java). Commands no area
 * handles are ignored.
 */
package server;

import java.io.IOException;

public class Dispatcher {

    public static void dispatch(Client c, Msg m) throws IOException {
        switch (m.command) {
            case 1: WayIn.login(c, m); break;
            case 23: WayIn.register(c, m); break;
            case 12: WayIn.createChar(c, m); break;
            case 11: WayIn.selectChar(c, m); break;
            case -56: WayIn.image(c, m); break;
            case 47: WayIn.shutdown(c, m); break;
            case 4: World.move(c, m); break;
            case 5: World.playerInfo(c, m); break;
            case 7: World.playerOut(c, m); break;
            case 10: World.changeMap(c, m); break;
            case 46: World.zones(c, m); break;
            case 45: World.changeZone(c, m); break;
            case 63: World.flag(c, m); break;
            case 6: Combat.mobInfo(c, m); break;
            case 8: Combat.attack(c, m); break;
            case 14: Combat.pick(c, m); break;
            case 20: Combat.revive(c, m); break;
            case 62: Combat.duel(c, m); break;
            case 19: Social.chat(c, m); break;
            case 32: Social.party(c, m); break;
            case 34: Social.trade(c, m); break;
            case 40: Social.friend(c, m); break;
            case 67: Social.clan(c, m); break;
            case 37: Social.dialog(c, m); break;
            case 30: Bag.inventory(c, m); break;
            case 9: Bag.use(c, m); break;
            case 13: Bag.giveUp(c, m); break;
            case 51: Bag.sell(c, m); break;
            case 36: Bag.takeOff(c, m); break;
            case 16: Bag.addPoint(c, m); break;
            case 60: Bag.learnSkill(c, m); break;
            case 66: Bag.upgrade(c, m); break;
            case 17: NpcShopQuest.requestNpc(c, m); break;
            case 24: NpcShopQuest.menuNpc(c, m); break;
            case 55: NpcShopQuest.requestShopMenus(c, m); break;
            case 54: NpcShopQuest.requestShop(c, m); break;
            case 18: NpcShopQuest.buy(c, m); break;
            case 43: NpcShopQuest.quest(c, m); break;
            case 70: Payment.sendCode(c, m); break;
            case 71: Payment.info(c, m); break;
            default: break;
        }
    }

    /** A client has gone. */
    static void left(Client c) {
        Social.left(c);
        try {
            Combat.left(c);
            World.leave(c);
        } catch (IOException e) {
        }
    }
}
