/*
 * Turns certain chat phrases into nimbus commands on the server. Each raw message is normalized,
 * then compared to fixed summon phrases first and dismiss phrases second. A match cancels the chat
 * event so the phrase is not broadcast, and passes the sender to NimbusSummonUtil. Any other
 * message passes through untouched.
 */
package com.drabenor.kintoun.event;

import com.drabenor.kintoun.util.NimbusSummonUtil;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "flyingnimbus",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ChatSummonHandler {

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        // Normalizing once before both checks lets loose input such as "Come here,  Nimbus!" match
        // the plain phrase "come here nimbus".
        String message = normalize(event.getRawText());

        if (isSummonMessage(message)) {
            // Cancelling keeps the command out of public chat. The return stops a single message
            // from also being tested as a dismiss.
            event.setCanceled(true);
            NimbusSummonUtil.summonOrRecallNimbus(event.getPlayer());
            return;
        }

        if (isDismissMessage(message)) {
            event.setCanceled(true);
            NimbusSummonUtil.dismissNimbus(event.getPlayer());
        }
    }

    /**
     * Only ! ' , and . are removed, so "nimbus?" or "kinto-un" still fail to match. Trimming
     * happens before whitespace is collapsed. Example: "  Come   on, Nimbus! " becomes "come on
     * nimbus".
     */
    private static String normalize(String text) {
        return text.toLowerCase()
                .replace("!", "")
                .replace("'", "")
                .replace(",", "")
                .replace(".", "")
                .trim()
                .replaceAll("\\s+", " ");
    }

    private static boolean isSummonMessage(String message) {
        // Matching is exact after normalization, so extra words such as "hey nimbus please" do not
        // summon. Each phrase that names the cloud is also accepted with the spelling "nimus".
        return message.equals("kinto un")
                || message.equals("kintoun")
                || message.equals("flying nimbus")
                || message.equals("flying nimus")
                || message.equals("nimbus")
                || message.equals("nimus")
                || message.equals("come nimbus")
                || message.equals("come nimus")
                || message.equals("come here nimbus")
                || message.equals("come here nimus")
                || message.equals("come on nimbus")
                || message.equals("come on nimus")
                || message.equals("get over here nimbus")
                || message.equals("get over here nimus")
                || message.equals("yo nimbus")
                || message.equals("hey nimbus")
                || message.equals("nimbus come here")
                || message.equals("nimus come here");
    }

    /**
     * Also exact matching. No phrase here appears in the summon list, which is checked first
     * anyway.
     */
    private static boolean isDismissMessage(String message) {
        return message.equals("go away nimbus")
                || message.equals("go away nimus")
                || message.equals("dismiss nimbus")
                || message.equals("dismiss nimus")
                || message.equals("leave nimbus")
                || message.equals("leave nimus")
                || message.equals("bye nimbus")
                || message.equals("bye nimus")
                || message.equals("despawn nimbus")
                || message.equals("despawn nimus");
    }
}
